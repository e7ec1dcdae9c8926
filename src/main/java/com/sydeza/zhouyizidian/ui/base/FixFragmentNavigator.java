package com.sydeza.zhouyizidian.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * Fragment navigator for the bottom tabs: each destination keeps one fragment (tag = destination
 * id) that is hidden and shown rather than replaced. Nothing is put on a back stack, so switching
 * tabs never grows it and popBackStack has nothing to pop.
 */
@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator
{
  private final Context context;
  private final FragmentManager manager;
  private final int containerId;

  public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId)
  {
    super(context, manager, containerId);
    this.context = context;
    this.manager = manager;
    this.containerId = containerId;
  }

  /**
   * Returns null, so NavController records nothing, when the destination is already shown or the
   * state is saved; otherwise the destination, which becomes NavController's current one.
   */
  @Nullable
  @Override
  public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                 @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras)
  {
    String tag = String.valueOf(destination.getId());
    Fragment current = manager.getPrimaryNavigationFragment();
    Fragment target = manager.findFragmentByTag(tag);
    if(manager.isStateSaved() || (target != null && target == current))
    {
      return null;
    }

    FragmentTransaction ft = manager.beginTransaction().setReorderingAllowed(true);
    if(current != null)
    {
      ft.hide(current);
    }
    if(target == null)
    {
      target = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
      target.setArguments(args);
      ft.add(containerId, target, tag);
    }
    else
    {
      ft.show(target);
    }
    // Committed at once, so the callbacks below see the fragments already switched.
    ft.setPrimaryNavigationFragment(target).commitNow();

    if(current instanceof BaseFragment)
    {
      ((BaseFragment) current).onFragmentHide();
    }
    if(target instanceof BaseFragment)
    {
      ((BaseFragment) target).onFragmentShow();
    }
    return destination;
  }
}
