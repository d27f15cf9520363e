/*
 * Maps this module's layouts to their binding classes, and is registered by the app-level merged
 * mapper through addMapper. getDataBinder picks a layout by its id and checks the root view's tag
 * before it builds the binding. getLayoutId goes the other way, from a tag to a layout id, and
 * convertBrIdToString turns the ids declared in BR into their names. Each lookup answers null or 0
 * for anything it does not know, so the merged mapper can ask its other mappers.
 * collectDependencies adds the base adapters library's mapper.
 */
package com.privalix.androidnativermg;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.privalix.androidnativermg.databinding.*;
import java.util.Collections;
import java.util.List;

/** What the data-binding compiler would generate: maps each layout to its committed binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once and compared with each layout's expected tag below. A null tag
        // fails every comparison, so a known layout whose root has no tag throws with "Received:
        // null".
        Object tag = view.getTag();
        // The layout id picks the block, and the tag must then match exactly. A tag that differs
        // in any character, for example "layout/activity_cordish_1", ends in the exception rather
        // than falling through to null.
        if (layoutId == R.layout.activity_cordish) {
            if ("layout/activity_cordish_0".equals(tag)) return new ActivityCordishBindingImpl(component, view);
            // The layout id was recognised, so a null result would wrongly read as "unknown
            // layout". Throwing instead reports a view whose tag does not belong to that layout.
            throw new IllegalArgumentException("The tag for activity_cordish is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_bottomsheet_debug) {
            if ("layout/fragment_bottomsheet_debug_0".equals(tag)) return new FragmentBottomsheetDebugBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_bottomsheet_debug is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_dialog_download_app) {
            if ("layout/fragment_dialog_download_app_0".equals(tag)) return new FragmentDialogDownloadAppBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_dialog_download_app is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_dialog_location_required) {
            if ("layout/fragment_dialog_location_required_0".equals(tag)) return new FragmentDialogLocationRequiredBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_dialog_location_required is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_dialog_login_token) {
            if ("layout/fragment_dialog_login_token_0".equals(tag)) return new FragmentDialogLoginTokenBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_dialog_login_token is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_dialog_reality_check) {
            if ("layout/fragment_dialog_reality_check_0".equals(tag)) return new FragmentDialogRealityCheckBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_dialog_reality_check is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_environment) {
            if ("layout/fragment_environment_0".equals(tag)) return new FragmentEnvironmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_environment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_login) {
            if ("layout/fragment_login_0".equals(tag)) return new FragmentLoginBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_security_questions) {
            if ("layout/fragment_security_questions_0".equals(tag)) return new FragmentSecurityQuestionsBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_security_questions is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_splash) {
            if ("layout/fragment_splash_0".equals(tag)) return new FragmentSplashBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_web) {
            if ("layout/fragment_web_0".equals(tag)) return new FragmentWebBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.item_build_config) {
            if ("layout/item_build_config_0".equals(tag)) return new ItemBuildConfigBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for item_build_config is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.item_environment) {
            if ("layout/item_environment_0".equals(tag)) return new ItemEnvironmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for item_environment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.item_section) {
            if ("layout/item_section_0".equals(tag)) return new ItemSectionBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
        }
        // Reached only for layout ids not listed above. Null tells the caller that this mapper has
        // no binding for the layout.
        return null;
    }

    /**
     * Views with several roots are never mapped here. The answer is null for every layout id,
     * including the ones that the single-view overload handles.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * This is the inverse of the tag checks in getDataBinder: for example,
     * "layout/fragment_login_0" gives R.layout.fragment_login. Matching is exact, and any other
     * tag, null included, gives 0, which is never a valid resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_cordish_0".equals(tag)) return R.layout.activity_cordish;
        if ("layout/fragment_bottomsheet_debug_0".equals(tag)) return R.layout.fragment_bottomsheet_debug;
        if ("layout/fragment_dialog_download_app_0".equals(tag)) return R.layout.fragment_dialog_download_app;
        if ("layout/fragment_dialog_location_required_0".equals(tag)) return R.layout.fragment_dialog_location_required;
        if ("layout/fragment_dialog_login_token_0".equals(tag)) return R.layout.fragment_dialog_login_token;
        if ("layout/fragment_dialog_reality_check_0".equals(tag)) return R.layout.fragment_dialog_reality_check;
        if ("layout/fragment_environment_0".equals(tag)) return R.layout.fragment_environment;
        if ("layout/fragment_login_0".equals(tag)) return R.layout.fragment_login;
        if ("layout/fragment_security_questions_0".equals(tag)) return R.layout.fragment_security_questions;
        if ("layout/fragment_splash_0".equals(tag)) return R.layout.fragment_splash;
        if ("layout/fragment_web_0".equals(tag)) return R.layout.fragment_web;
        if ("layout/item_build_config_0".equals(tag)) return R.layout.item_build_config;
        if ("layout/item_environment_0".equals(tag)) return R.layout.item_environment;
        if ("layout/item_section_0".equals(tag)) return R.layout.item_section;
        return 0;
    }

    /**
     * Turns the ids from BR back into their names; for example, 2 gives "vm". Ids outside 0 to 3
     * give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all: return "_all";
            case BR.item: return "item";
            case BR.vm: return "vm";
            case BR.webFileHandler: return "webFileHandler";
            default: return null;
        }
    }

    /**
     * Lists the base adapters library's mapper so that the merged mapper registers it too and can
     * also send lookups there. A new instance is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
