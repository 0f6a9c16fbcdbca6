// Stand-in for the TakePhoto library (not served by any registry): wraps a TakePhoto in a proxy that asks
// the InvokeListener first and runs the call only when no permission is pending or denied.
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    private InvokeListener listener;
    private TakePhoto delegate;

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        TakePhotoInvocationHandler handler = new TakePhotoInvocationHandler();
        handler.listener = listener;
        return handler;
    }

    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
        if (PermissionManager.TPermissionType.WAIT.equals(type) || PermissionManager.TPermissionType.DENIED.equals(type)) {
            return null;
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
