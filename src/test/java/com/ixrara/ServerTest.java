package com.ixrara;

import org.junit.After;
import org.junit.Before;

import stubserver.CompanyServer;

/**
 * Tests of jobs that reach the company server: each test gets a fresh stand-in on a free port.
 */
public abstract class ServerTest {

    protected CompanyServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
