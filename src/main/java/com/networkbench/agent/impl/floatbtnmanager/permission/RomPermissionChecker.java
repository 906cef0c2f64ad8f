/*
 * Chooses a settings intent by the integer vendor version from RomUtils: version 5 uses an action
 * with a package URI, 6 and 7 share an explicit-class intent with the package name as an extra, 8
 * tries an explicit class and falls back to a package-scoped intent, and any other value yields
 * null. Support is app op 24 via checkAppOp.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import text.StringDecoder;

import java.util.List;

public class RomPermissionChecker extends PermissionChecker {
    @Override
    public boolean isSupported() {
        return checkAppOp(24);
    }

    @Override
    public Intent getIntent() {
        // getVendorVersion parses the property text after its first character, so a value whose
        // remainder is 7 selects case 7; an unreadable or unparsable property gives -1, which
        // reaches default and returns null.
        int romVersion = RomUtils.getVendorVersion();

        LOG.log(StringDecoder.decode("", "") + romVersion);
        Intent localIntent = null;
        switch (romVersion) {
            case 5:
                String packageName = activity.getPackageName();
                localIntent = new Intent(StringDecoder.decode("", ""));
                // Uri.fromParts builds scheme:packageName with no fragment.
                localIntent.setData(Uri.fromParts(StringDecoder.decode("", ""), packageName, null));
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 6:
            case 7:
                localIntent = new Intent(StringDecoder.decode("", ""));
                localIntent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                localIntent.putExtra(StringDecoder.decode("", ""), activity.getPackageName());
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 8:
                localIntent = new Intent(StringDecoder.decode("", ""));
                localIntent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                localIntent.putExtra(StringDecoder.decode("", ""), activity.getPackageName());
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Falls back to a package-scoped intent when the class-targeted one cannot be resolved.
                if (canResolveIntent(localIntent, activity)) {
                    activity.startActivity(localIntent);
                } else {
                    localIntent = new Intent(StringDecoder.decode("", ""));
                    localIntent.setPackage(StringDecoder.decode("", ""));
                    localIntent.putExtra(StringDecoder.decode("", ""), activity.getPackageName());
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            // No intent is built for unrecognised versions, so callers receive null.
            default:
                LOG.log(StringDecoder.decode("", "") + romVersion);
                break;
        }
        return localIntent;
    }

    private static boolean canResolveIntent(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();

        // A non-empty result means at least one activity accepting the default category matches
        // the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    public RomPermissionChecker(Activity activity) {
        super(activity);
    }
}
