/*
 * Gives the settings screen typed access to its header, the row buttons, the watermark switch and
 * the version text. inflate loads activity_setting and hands the result to bind, which collects
 * the twelve child views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import ixvelio.app.valvotec.R

/**
 * View binding of activity_setting (the settings screen).
 */
class SettingBinding(
    val root: View,
    val headerLayout: View,
    val backButton: View,
    val titleText: TextView,
    val menuButton: View,
    val feedbackButton: View,
    val shareButton: View,
    val rateButton: View,
    val policyButton: View,
    val termsButton: View,
    val privacyOptionsButton: View,
    val watermarkSwitch: CompoundButton,
    val versionText: TextView,
) {
    companion object {
        /**
         * The defaults inflate with no parent, so the root's XML layout params stay unresolved.
         * Passing a parent with attachToParent true makes bind search the parent instead.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SettingBinding =
            bind(inflater.inflate(R.layout.activity_setting, parent, attachToParent))

        /**
         * An id absent from the view arrives as null at a non-null parameter and fails at
         * construction.
         */
        fun bind(view: View): SettingBinding = SettingBinding(
            view,
            view.findViewById(R.id.headerLayout),
            view.findViewById(R.id.backButton),
            view.findViewById(R.id.titleText),
            view.findViewById(R.id.menuButton),
            view.findViewById(R.id.feedbackButton),
            view.findViewById(R.id.shareButton),
            view.findViewById(R.id.rateButton),
            view.findViewById(R.id.policyButton),
            view.findViewById(R.id.termsButton),
            view.findViewById(R.id.privacyOptionsButton),
            view.findViewById(R.id.watermarkSwitch),
            view.findViewById(R.id.versionText),
        )
    }
}
