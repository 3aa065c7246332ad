package app.webview.media;

/**
 * The script JsWebInjector runs in a finished page. It reports the page's video and audio sources,
 * and each one that starts playing, to the MediaInterceptBridge the browser registers under that
 * name, and marks the page as done so it runs once per URL.
 */
public final class MediaBridgeScript {
    public static char[] mediaScript = ("(function() {"
            + "var bridge = window.MediaInterceptBridge;"
            + "if (!bridge || bridge.isMediaInterceptInjectAlreadyDone(location.href)) return;"
            + "function sources(tag) {"
            + "  var urls = [], nodes = document.getElementsByTagName(tag);"
            + "  for (var i = 0; i < nodes.length; i++) {"
            + "    var src = nodes[i].currentSrc || nodes[i].src;"
            + "    if (src && urls.indexOf(src) < 0) urls.push(src);"
            + "    nodes[i].addEventListener('play', function(e) {"
            + "      if (tag == 'video') bridge.videoReady(e.target.currentSrc);"
            + "      else bridge.audioReady(e.target.currentSrc);"
            + "    });"
            + "  }"
            + "  return urls;"
            + "}"
            + "var videos = sources('video'), audios = sources('audio');"
            + "if (videos.length > 0) bridge.videosReady(JSON.stringify(videos));"
            + "if (audios.length > 0) bridge.audiosReady(JSON.stringify(audios));"
            + "bridge.onMediaInterceptInjectDone(location.href);"
            + "})();").toCharArray();
}
