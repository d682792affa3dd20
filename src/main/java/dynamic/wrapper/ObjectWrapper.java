package dynamic.wrapper;

/** Carries an object across as an IObjectWrapper binder. */
public final class ObjectWrapper extends IObjectWrapper.ObjectWrapperStub {
    final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
