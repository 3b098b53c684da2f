// Stand-in for AgentWeb's WebViewClient: the page callbacks a caller overrides, as the platform WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
