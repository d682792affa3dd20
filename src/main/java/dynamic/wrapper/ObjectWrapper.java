package dynamic.wrapper;

/** Carries an object across as an IObjectWrapper binder. */
public final class ObjectWrapper extends ObjectWrapper2.ObjectWrapperStub {
    final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectWrapper2 wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
