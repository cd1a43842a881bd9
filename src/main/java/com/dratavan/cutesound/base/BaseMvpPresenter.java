/*
 * Presenter base in three steps: create builds a presenter by reflection from an annotation on the
 * view class, and attachMvpView stores the view. bindToLifecycle then borrows the view's lifecycle
 * transformer, so requests end with the view.
 */
package com.dratavan.cutesound.base;

import com.dratavan.xchat_android_library.base.factory.CreatePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * A view's presenter: it talks to the view it is attached to and ends its requests with the
 * view's lifecycle.
 */
public class BaseMvpPresenter<V> {

    private V mvpView;

    /**
     * The presenter named by the view class's CreatePresenter annotation (either of the two).
     */
    @SuppressWarnings("unchecked")
    public static <P> P create(Class<?> viewClass) {
        Class<?> presenterClass = null;
        CreatePresenter factory = viewClass.getAnnotation(CreatePresenter.class);
        com.dratavan.xchat_android_library.base.annotation.CreatePresenter annotation =
                viewClass.getAnnotation(com.dratavan.xchat_android_library.base.annotation.CreatePresenter.class);
        // When both annotations are present, the one from the factory package wins; with neither,
        // null is returned.
        if (factory != null) {
            presenterClass = factory.value();
        } else if (annotation != null) {
            presenterClass = annotation.value();
        }
        if (presenterClass == null) {
            return null;
        }
        try {
            // The presenter class needs a no-argument constructor; a missing one, or one that
            // throws, becomes an IllegalStateException naming the class.
            return (P) presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + presenterClass, e);
        }
    }

    public void attachMvpView(V view) {
        mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }

    @SuppressWarnings("unchecked")
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The attached view must be a LifecycleProvider, such as an RxFragment, and must be
        // attached before this is called.
        return ((LifecycleProvider<?>) mvpView).bindToLifecycle();
    }
}
