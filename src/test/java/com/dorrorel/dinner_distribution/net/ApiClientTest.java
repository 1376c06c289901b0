/*
 * Sends two GET requests through one ApiClient before either answers, and checks that each answer
 * lands in the list of the listener it was sent with. into adapts a list to a ResponseListener
 * that records success bodies and failure messages alike, so either kind of answer counts.
 */
package com.dorrorel.dinner_distribution.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrorel.dinner_distribution.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** One client, two requests in flight: each answer reaches the listener it was sent with. */
public class ApiClientTest extends AppTestBase {

    private static ResponseListener into(List<String> answers) {
        return new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                answers.add(body);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                answers.add(msg);
            }
        };
    }

    @Test
    public void eachOfTwoPendingRequestsAnswersItsOwnListener() throws Exception {
        ApiClient client = new ApiClient();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        client.sendRequest(ApiClient.TYPE_GET, servers.baseUrl() + "ug/shipper/v1/terminal/show", null, into(first));
        client.sendRequest(ApiClient.TYPE_GET, servers.baseUrl() + "ug/shipper/v1/oauth/send-code", null, into(second));
        // The wait ends when two answers have arrived in total. The size check below then shows
        // that neither went to the wrong list.
        waitUntil("both answers", () -> first.size() + second.size() == 2);
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).contains("version_code"));
        // The send-code answer, whichever callback carries it, must mention 422. This tells it
        // apart from the first request's version_code.
        assertTrue(second.get(0), second.get(0).contains("422"));
    }
}
