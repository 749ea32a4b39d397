package labels

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import screentype.Screen

/**
 * Click analytics of one [screen]: pick the click (withId/withHint/withSubtitle for a template,
 * see-all and more, proIconClick/settingIconClick for the header icons), then send() or log() it
 * as "<screen>_click_<what>".
 */
class LabelBuilder(private val screen: Screen) {

    private var event = "click"
    private val params = Bundle()

    fun withId(templateId: String) = on("template").with("template_id", templateId)

    fun withHint(categoryId: String) = on("see_all").with("category_id", categoryId)

    fun withSubtitle(categoryId: String) = on("more").with("category_id", categoryId)

    fun proIconClick() = on("pro_icon")

    fun settingIconClick() = on("setting_icon")

    fun backIconClick() = on("back")

    fun send() {
        Firebase.analytics.logEvent("${screen.screenName}_click_$event", params)
    }

    fun log() = send()

    private fun on(what: String) = apply { event = what }

    private fun with(key: String, value: String) = apply { params.putString(key, value) }
}
