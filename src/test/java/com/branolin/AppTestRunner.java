package com.branolin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Robolectric's runner, with the server stand-in started once per JVM, and with the JNI classes (ApiUrl, WebUrl,
 * AppConfig) and the server left to the system class loader: a JVM binds app_lib to one class loader, and every
 * sandbox must see the same server state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.branolin.me.config.ApiUrl")
                .doNotAcquireClass("com.branolin.me.config.WebUrl")
                .doNotAcquireClass("com.branolin.me.config.AppConfig")
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
