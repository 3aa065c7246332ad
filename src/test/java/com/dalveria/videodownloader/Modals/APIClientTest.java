/*
 * Runs the backend client interfaces against a local HTTP server that answers fixed JSON per path
 * and records what each request carried. Before each test the server starts on a free port and the
 * three api.* properties point at it; after each test it stops and the properties are cleared. One
 * test fetches the app list. The other chains token, list address, categories and a list page,
 * feeding each parsed answer into the next call.
 */
package com.dalveria.videodownloader.Modals;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** J80: the backend client against a small server on this machine, named by the api.* properties. */
@RunWith(RobolectricTestRunner.class)
public class APIClientTest {

    private HttpServer server;
    private String base;
    /** What each path received: method, form body and Authorization header. */
    private final Map<String, String> received = new HashMap<>();
    /**
     * Canned JSON per request path. A path without an entry gets status 404 with an empty object
     * as its body.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("api.app.url", base);
        System.setProperty("api.token.url", base);
        System.setProperty("api.client.url", base);
        answers.put("/console/api/api.php", "{\"MESSAGE\":\"ok\",\"DATA\":[{\"ID\":4,\"Name\":\"Notes\",\"PackageName\":\"org.example.notes\",\"Icon\":\"n.png\"}]}");
        answers.put("/token", "{\"token\":\"t-123\"}");
        // The provider answer points the list address back at this server, so the later list call,
        // which is given that full address, lands on /list.
        answers.put("/videostatusprovider", "{\"APIlinks\":[{\"VideoStatusAPI\":\"" + base + "list\"}]}");
        answers.put("/catlist", "{\"Data\":[{\"Index Number\":\"3\",\"Category\":\"Nature\"}],\"Message\":\"ok\",\"Total Category\":1}");
        answers.put("/list", "{\"Current Page\":1,\"Data\":[{\"ID\":9,\"Title\":\"Rain\",\"Category\":\"Nature\",\"Video\":\"rain.mp4\"}],"
                + "\"Message\":\"ok\",\"Records/Page\":10,\"Total Pages\":1,\"Total Records\":1}");
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Keeps one line per path, with a later request overwriting an earlier one. The line holds
        // the method, body, Authorization, currentpage and indexnumber, using null for an absent
        // header. The list call with an empty body, token t-123, page 1 and index 3 gives "POST
        // t-123 1 3".
        received.put(path, exchange.getRequestMethod() + " " + body + " " + exchange.getRequestHeaders().getFirst("Authorization")
                + " " + exchange.getRequestHeaders().getFirst("currentpage") + " " + exchange.getRequestHeaders().getFirst("indexnumber"));
        byte[] reply = answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the reply's byte count, so the body goes out with a fixed Content-Length.
        exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 404, reply.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so a later test does not reach this stopped server.
        System.clearProperty("api.app.url");
        System.clearProperty("api.token.url");
        System.clearProperty("api.client.url");
    }

    @Test
    public void moreAppsListIsFetchedAndParsed() throws Exception {
        MoreAppList apps = APIClient.getAppClient().create(APIInterface.class).doGetAppList("studio").execute().body();

        // The app list call sends a form body and none of the token, page or index headers.
        assertEquals("POST account_name=studio null null null", received.get("/console/api/api.php"));
        assertEquals("ok", apps.getMessage());
        assertEquals(Integer.valueOf(4), apps.getData().get(0).getID());
        assertEquals("org.example.notes", apps.getData().get(0).getPackageName());
    }

    // The video-status models: the token, the list address, the categories and a page of the
    // list at the address the provider gave, with the token and page headers sent.
    @Test
    public void videoStatusModelsAreFetchedAndParsed() throws Exception {
        String token = APIClient.getTokenClient().doGetToken().execute().body().token;
        APIInterface client = APIClient.getClient();
        String listUrl = client.doGetMainUrl().execute().body().apiLinks.get(0).videoStatusAPI;
        VideoStatus_CatList categories = client.doGetCategory(token).execute().body();
        // The index comes from the parsed category answer ("3"), so this call also depends on that
        // field parsing.
        VideoStatus_AllList page = client.doGetList(listUrl, token, "1", categories.getData().get(0).category_index).execute().body();

        assertEquals("t-123", token);
        assertEquals(base + "list", listUrl);
        assertEquals("Nature", categories.getData().get(0).category_name);
        assertEquals("POST  t-123 1 3", received.get("/list"));
        assertEquals("Rain", page.getData().get(0).getTitle());
        assertEquals(Integer.valueOf(1), page.getTotalRecords());
    }
}
