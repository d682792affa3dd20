package dynamic.wrapper;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {
    @Test
    public void wrapperGivesBackWhatItWrapped() {
        Object value = new Object();
        ObjectWrapper2 wrapper = ObjectWrapper2.ObjectWrapperStub.asInterface(ObjectWrapper.wrap(value).asBinder());
        assertSame(value, ((ObjectWrapper) wrapper).wrapped);
    }
}
