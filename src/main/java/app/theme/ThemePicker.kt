/*
 * Shows a single-choice dialog for picking the app theme and builds the listener that acts on a
 * pick. showThemePicker reads the current mode from ThemePreferences to preselect its row. A tap
 * turns the row position into a ThemeMode, passes it to the listener and closes the dialog. The
 * listener from createListener saves the mode, applies it through ThemeController and reports it
 * to analytics, in that order. Each call creates a fresh private ThemePickerDialog, so no state is
 * kept between calls.
 */
package app.theme

import analytics.AnalyticsRepository
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.annotation.RequiresApi
import app.consent.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

interface ThemePicker {

    fun interface ThemeSelectionListener {
        fun onThemeSelected(themeMode: ThemeMode)
    }

    companion object {

        fun createListener(themePrefs: ThemePreferences, analytics: AnalyticsRepository): ThemeSelectionListener =
            ThemePickerDialog().createListener(themePrefs, analytics)

        fun showThemePicker(context: Context, listener: ThemeSelectionListener) {
            // The saved mode is read on every call, so the dialog preselects the last stored
            // choice, or SystemMode when nothing has been stored.
            val currentThemeMode = ThemePreferences(context).loadThemeMode()
            ThemePickerDialog().showThemePicker(context, currentThemeMode, listener)
        }

        /**
         * The when is exhaustive over the sealed ThemeMode, so a new mode will not compile until
         * it is tracked here.
         */
        fun trackThemeChange(analyticsRepository: AnalyticsRepository, themeMode: ThemeMode) =
            when (themeMode) {
                ThemeMode.LightMode -> analyticsRepository.trackLightThemeSelected()
                ThemeMode.DarkMode -> analyticsRepository.trackDarkThemeSelected()
                ThemeMode.SystemMode -> analyticsRepository.trackSystemThemeSelected()
            }
    }

    private class ThemePickerDialog : ThemePicker {

        /**
         * Labels must stay in ThemeMode id order because a tapped position is converted to a mode
         * by id; only the third label changes by API level, matching the night mode that
         * ThemeController applies for SystemMode.
         */
        private fun getThemeLabels(context: Context): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getThemeLabelsApi29(context)
            } else {
                getThemeLabelsLegacy(context)
            }

        @RequiresApi(Build.VERSION_CODES.Q)
        private fun getThemeLabelsApi29(context: Context): Array<String> =
            arrayOf(
                context.resources.getString(R.string.theme_picker_light),
                context.resources.getString(R.string.theme_picker_dark),
                context.resources.getString(R.string.theme_picker_system_default)
            )

        private fun getThemeLabelsLegacy(context: Context): Array<String> =
            arrayOf(
                context.resources.getString(R.string.theme_picker_light),
                context.resources.getString(R.string.theme_picker_dark),
                context.resources.getString(R.string.theme_picker_set_by_battery)
            )

        private fun onThemeOptionClicked(
            listener: ThemeSelectionListener,
            di: DialogInterface,
            i: Int
        ) {
            // Position i is read as a ThemeMode id, so 0 gives light, 1 gives dark and anything
            // else gives system.
            listener.onThemeSelected(ThemeController.themeModeForId(i))
            di.dismiss()
        }

        fun createListener(
            themePrefs: ThemePreferences,
            analytics: AnalyticsRepository
        ): ThemeSelectionListener =
            ThemeSelectionListener { themeMode ->
                themePrefs.saveThemeMode(themeMode)
                // The mode is stored before it is applied, so any later loadThemeMode call returns
                // the new choice.
                ThemeController.applyThemeMode(themeMode)
                trackThemeChange(analytics, themeMode)
            }

        fun showThemePicker(
            context: Context,
            currentThemeMode: ThemeMode,
            listener: ThemeSelectionListener
        ) {
            // The Cancel button has a null handler, so it only dismisses the dialog and leaves the
            // theme unchanged.
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.theme_picker_title)
                .setNegativeButton(R.string.theme_picker_cancel_btn, null)
                .setSingleChoiceItems(
                    getThemeLabels(context),
                    currentThemeMode.id
                ) { di, i ->
                    onThemeOptionClicked(listener, di, i)
                }.show()
        }
    }

}
