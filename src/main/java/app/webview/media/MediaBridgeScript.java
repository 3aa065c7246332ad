package app.webview.media;

/**
 * The page script JsWebInjector injects. It talks to the MediaInterceptBridge object that the
 * browser adds to the WebView under the JavaScript name "MediaInterceptBridge": it skips pages the
 * bridge reports as already done, reports every video and audio source on the page (each as a
 * one-entry JSON array, the form videosReady/audiosReady strip), reports each element that starts
 * playing through videoReady/audioReady, and then marks the page done.
 */
public class MediaBridgeScript {

    public static final char[] mediaScript = ("(function () {\n"
            + "  var bridge = window.MediaInterceptBridge;\n"
            + "  if (!bridge || bridge.isMediaInterceptInjectAlreadyDone(location.href)) {\n"
            + "    return;\n"
            + "  }\n"
            + "  function sourcesOf(media) {\n"
            + "    var list = [];\n"
            + "    var own = media.currentSrc || media.src;\n"
            + "    if (own) list.push(own);\n"
            + "    var sources = media.getElementsByTagName('source');\n"
            + "    for (var i = 0; i < sources.length; i++) {\n"
            + "      if (sources[i].src && list.indexOf(sources[i].src) < 0) list.push(sources[i].src);\n"
            + "    }\n"
            + "    return list;\n"
            + "  }\n"
            + "  function report(media) {\n"
            + "    var urls = sourcesOf(media);\n"
            + "    for (var i = 0; i < urls.length; i++) {\n"
            + "      if (urls[i].indexOf('blob:') === 0) continue;\n"
            + "      if (media.tagName === 'AUDIO') bridge.audiosReady(JSON.stringify([urls[i]]));\n"
            + "      else bridge.videosReady(JSON.stringify([urls[i]]));\n"
            + "    }\n"
            + "  }\n"
            + "  var found = document.querySelectorAll('video, audio');\n"
            + "  for (var i = 0; i < found.length; i++) report(found[i]);\n"
            + "  document.addEventListener('play', function (event) {\n"
            + "    var media = event.target;\n"
            + "    var url = media.currentSrc || media.src;\n"
            + "    if (!url) return;\n"
            + "    if (media.tagName === 'AUDIO') bridge.audioReady(url);\n"
            + "    else bridge.videoReady(url);\n"
            + "  }, true);\n"
            + "  bridge.onMediaInterceptInjectDone(location.href);\n"
            + "})();").toCharArray();
}
