/*
 * Hosts the search screen in a navigation host and lets its NavController handle back presses
 * first. navController is lateinit and is set in onCreate, so a back press can only be handled
 * after onCreate has run.
 */
package ixvelio.app.valvotec.screen.search

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.viewModels
import base.BaseActivity
import base.BaseViewModel
import ixvelio.app.valvotec.R

class SearchActivity : BaseActivity() {

    lateinit var navController: NavController

    private val viewModel: BaseViewModel by viewModels()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onBackPressed() {
        // navigateUp returns false when there is no destination to go up to, and only then does
        // the default activity back handling run.
        if (!navController.navigateUp()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }
}
