package com.dorrorel.dinner_distribution;

import com.dorrorel.tools.NativeClass;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every test: keeps the pure JNI class out of the sandboxes, so libUyghurSDK loads
 * once per JVM from the normal class loader whatever sandbox a test needs, and likewise the
 * stand-in servers (stubs/stubserver with netty), which are no part of the app.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(NativeClass.class)
                .doNotAcquirePackage("stubserver.")
                .doNotAcquirePackage("io.netty.")
                .doNotAcquirePackage("com.corundumstudio.")
                .build();
    }
}
