/*
 * Activity that only inflates its layout and places AboutUsFragment into about_container.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.peltenia.video.ui.fragment.setting.AboutUsFragment

/**
 * The about page of the settings screen: hosts AboutUsFragment, whose back button closes this
 * activity.
 */
class AboutActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_appstore)
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.about_container, AboutUsFragment()).commit()
        }
    }
}
