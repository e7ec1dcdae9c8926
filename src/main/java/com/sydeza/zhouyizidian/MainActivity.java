/*
 * Hosts the app's two bottom-tab screens, translation and hexagram, and builds their navigation
 * graph in code rather than from a graph resource. onCreate inflates the layout, hides the action
 * bar, wires the bottom navigation and then registers the activity with the Dispatcher singleton.
 * initBottomNav adds a FixFragmentNavigator to the controller's navigator provider before
 * initNavGraph creates destinations from that same navigator, so both tabs are shown through it.
 * The first press of the back key is consumed, so back never closes or leaves this activity.
 */
package com.sydeza.zhouyizidian;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.sydeza.zhouyizidian.databinding.ActivityMainBinding;
import com.sydeza.zhouyizidian.tools.Dispatcher;
import com.sydeza.zhouyizidian.ui.base.BaseActivity;
import com.sydeza.zhouyizidian.ui.base.FixFragmentNavigator;
import com.sydeza.zhouyizidian.ui.gua.GuaFragment;
import com.sydeza.zhouyizidian.ui.translate.TranslateFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity {
    private Context context;
    private ActivityMainBinding binding;
    private BottomNavigationView navView;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        initBottomNav();
        // Registration happens last, after the navigation controller and graph are fully set up.
        Dispatcher.getInstance().setMainActivity(this);
    }

    private void initBottomNav() {
        navView = findViewById(R.id.nav_view);
        Fragment navHostFragment = getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(navHostFragment);

        FixFragmentNavigator fragmentNavigator = new FixFragmentNavigator(
                this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());

        NavigatorProvider innerNavProvider = navController.getNavigatorProvider();
        // This must run before initNavGraph, because the graph's destinations come from this
        // navigator and are resolved through this provider.
        innerNavProvider.addNavigator(fragmentNavigator);

        NavGraph navGraph = initNavGraph(innerNavProvider, fragmentNavigator);
        navController.setGraph(navGraph);

        // Each menu item id is used directly as a destination id, so the menu ids must equal
        // navigation_translate and navigation_gua; returning true marks the tapped item as
        // selected.
        navView.setOnItemSelectedListener(item -> {
            navController.navigate(item.getItemId());
            return true;
        });

        // Both tabs are listed as top-level destinations, so neither gets an Up arrow from
        // NavigationUI.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_translate, R.id.navigation_gua
        ).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    /**
     * Builds a two-destination graph whose destinations come from the custom navigator; each
     * destination gets an id, a fragment class name and a Chinese label.
     */
    private NavGraph initNavGraph(NavigatorProvider provider, FixFragmentNavigator navigator) {
        // create nav graph
        NavGraph graph = new NavGraph(new NavGraphNavigator(provider));
        // create nav dest
        FragmentNavigator.Destination translateDestination = navigator.createDestination();
        translateDestination.setId(R.id.navigation_translate);
        translateDestination.setClassName(TranslateFragment.class.getCanonicalName());
        translateDestination.setLabel("翻译");
        graph.addDestination(translateDestination);

        FragmentNavigator.Destination guaDestination = navigator.createDestination();
        guaDestination.setId(R.id.navigation_gua);
        guaDestination.setClassName(GuaFragment.class.getCanonicalName());
        guaDestination.setLabel("卦象");
        graph.addDestination(guaDestination);

        // The app opens on the translation tab.
        graph.setStartDestination(R.id.navigation_translate);
        return graph;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is swallowed; repeats from a held key and all
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
