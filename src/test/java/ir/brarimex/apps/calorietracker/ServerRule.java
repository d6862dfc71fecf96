package ir.brarimex.apps.calorietracker;

import org.junit.rules.ExternalResource;

import server.ServerStore;
import server.StubServer;
import unnamed.ApiClient2;
import unnamed.AppSettings;
import unnamed.CalorieTrackerDatabase;

/**
 * Starts the server stand-in on a free port around each test and points the app's client at it; the
 * database and settings singletons, which outlive a test, start afresh.
 */
public class ServerRule extends ExternalResource {

    public ServerStore store;
    private StubServer server;

    @Override
    protected void before() throws Exception {
        CalorieTrackerDatabase.instance = null;
        AppSettings.instance = null;
        server = StubServer.start(0);
        store = server.store;
        ServerScreensTest.pointAppAt(server);
    }

    @Override
    protected void after() {
        server.stop();
        ApiClient2.retrofit = null;
    }
}
