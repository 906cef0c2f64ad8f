/*
 * Builds a settings intent aimed at an explicit component, choosing between components by the
 * vendor version number from RomUtils, and reports support through app op 24 like its sibling
 * checkers. If building the intent throws, a SecurityException or ActivityNotFoundException
 * switches to another component, and any other exception is logged and yields null, which callers
 * must handle.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import text.StringDecoder;

public class ComponentPermissionChecker extends PermissionChecker {
    @Override
    public Intent getIntent() {
        Intent intent = new Intent();

        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            // getVendorVersionNumber returns 4.0 when the property is missing or unparsable, so
            // that case takes this override; only a parsed value exactly equal to the double 3.1
            // keeps the first component.
            if (RomUtils.getVendorVersionNumber() != 3.1) {
                intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            }
        } catch (SecurityException e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        } catch (ActivityNotFoundException e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        } catch (Exception e) {
            LOG.log(StringDecoder.decode("", "") + e.getMessage());
            intent = null;
        }
        return intent;
    }

    public ComponentPermissionChecker(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupported() {
        return checkAppOp(24);
    }
}
