/*
 * Extends Robolectric's runner so that the backend server starts once per JVM and is shared, with
 * its classes loaded outside the instrumenting class loader.
 */
package com.fenvenix.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric with the backend stand-in running and shared by all tests. */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Touching SERVER forces TestBackend to initialize, so its address properties are set
        // before any sandbox loads app classes.
        TestBackend.SERVER.port();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under "server." and TestBackend itself come from the normal class loader, so
        // every sandbox sees one static SERVER instead of starting its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(TestBackend.class.getName())
                .build();
    }
}
