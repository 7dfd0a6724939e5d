package bridge

import android.app.Activity

/** The page bridge's host: the activity whose WebView the page runs in. */
class JsCallbackHandler(val activity: Activity)
