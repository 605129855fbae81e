/*
 * Defines an abstract activity base holding a page-inspection script and the extra keys and fluent
 * builder used to launch McCordovaActivity. Callers get a builder from builder(context) and chain
 * setUrl, setTitle, setShareRange or setFlags, all writing into one Intent. They then call start()
 * or take that Intent with getIntent() to launch it themselves.
 */
package com.drarezo.web

import android.content.Context
import android.content.Intent
import com.branoro.activity.McBaseActivity

/**
 * jsStr is an immediately invoked function that returns a JSON string. For repeated meta or link
 * tags, the later match overwrites the earlier one. shareRange stays '2' unless a shareRange meta
 * has non-empty content. title falls back to document.title, and wxUrl comes from the first head
 * element with class wxUrl.
 */
abstract class McCordovaBase : McBaseActivity() {
    /**
     * Script that collects the page's title, description, share range, loading flag,
     * shortcut icon and wxUrl and returns them as a JSON string.
     */
    val jsStr =
        """(function() {
        var metaArray = document.head.getElementsByTagName('meta'),
        linkArray = document.head.getElementsByTagName('link'),
        obj = {
            title: '',
            description: '',
            shareRange: '2',
            loading: '',
            title: '',
            shortcutIcon: '',
            wxUrl: ''
        };
        for (var i = 0; i < metaArray.length; i++) {
            if (metaArray[i].getAttribute('name') == 'title' || metaArray[i].getAttribute('name') == 'title') {
                obj.title = metaArray[i].getAttribute('content');
            } else if (metaArray[i].getAttribute('name') == 'description') {
                obj.description = metaArray[i].getAttribute('content');
            } else if (metaArray[i].getAttribute('name') == 'shareRange') {
               if(metaArray[i].getAttribute('content'))
                   obj.shareRange = metaArray[i].getAttribute('content');
            } else if(metaArray[i].getAttribute('name') == 'loading') {
                   obj.loading = metaArray[i].getAttribute('content');
           } 
        }
        for (var i = 0; i < linkArray.length; i++) {
            if (linkArray[i].getAttribute('rel') == 'shortcut icon') {
                obj.shortcutIcon = linkArray[i].getAttribute('href');
            }
        }
        obj.title = obj.title || document.title;    if(document.head.getElementsByClassName('wxUrl')&&document.head.getElementsByClassName('wxUrl')[0]){    obj.wxUrl = document.head.getElementsByClassName('wxUrl')[0].getAttribute('content');}    return JSON.stringify(obj);
    })();
    """


    companion object {

        interface TitleBarCallback {
            fun hideTitle()
            fun showTitle()
            fun onReceivedTitle(title: String?)
            fun reload()
            fun goBack()
            fun setProgress(progress: Int)
        }

        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SHARE_OPT_HIDE = -100
        const val EXTRA_SHARE_RANGE = "share_range"
        const val EXTRA_SHARE_TITLE = "share_title"

        const val REQUEST_SHARE = 2020
        fun builder(context: Context): IntentBuilder {
            return IntentBuilder(context)
        }


        class IntentBuilder(val context: Context) {
            /**
             * Every setter mutates this single Intent, so reusing one builder carries extras over
             * into the next launch.
             */
            private val intent = Intent(context, McCordovaActivity::class.java)

            fun setFlags(flags: Int): IntentBuilder {
                // Assigns rather than ORs, so flags set earlier on this Intent are discarded.
                intent.flags = flags
                return this
            }

            fun getIntent(): Intent {
                return intent
            }

            fun setShareRange(range: Int): IntentBuilder {
                intent.putExtra(EXTRA_SHARE_RANGE, range)
                return this
            }

            /**
             * Both overloads write EXTRA_SHARE_RANGE, so the last call wins and the stored extra
             * is an Int or a String depending on which overload ran.
             */
            fun setShareRange(range: String?): IntentBuilder {
                intent.putExtra(EXTRA_SHARE_RANGE, range)
                return this
            }

            fun start() {
                // Unlike SystemWebViewActivity.start, nothing here adds FLAG_ACTIVITY_NEW_TASK for
                // a non-Activity context, so such callers pass it through setFlags.
                context.startActivity(intent)
            }

            fun setTitle(title: String?): IntentBuilder {
                intent.putExtra(EXTRA_TITLE, title)
                return this
            }

            fun setUrl(url: String?): IntentBuilder {
                intent.putExtra(EXTRA_URL, url)
                return this
            }

        }
    }
}
