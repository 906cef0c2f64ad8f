/*
 * Runs app startup components once each, in dependency order. discoverAndInitialize reads the
 * meta-data of the InitializationProvider entry, and initializes each key whose value equals the
 * androidx_startup string and that names a ComponentInitializer class. doInitialize creates the
 * initializer, first runs each listed dependency recursively, and then stores the result of create
 * in initialized so later requests get the same object. Creation runs under the shared static
 * lock, and failures are rethrown wrapped in BlurTransform.
 */
package startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tracing.RatingDialog;

public final class AppInitializer {
   public static final Object lock = new Object();
   public static volatile AppInitializer instance;
   public final Context appContext;
   public final Set<Class<? extends ComponentInitializer<?>>> discoveredInitializers;
   public final Map<Class<?>, Object> initialized;

   public AppInitializer(Context context) {
      this.appContext = context.getApplicationContext();
      this.discoveredInitializers = new HashSet();
      this.initialized = new HashMap();
   }

   /**
    * Double-checked locking on the volatile field creates one instance. Only the first caller's
    * context is used, reduced to its application context.
    */
   public static AppInitializer getInstance(Context context) {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   public void discoverAndInitialize() {
      try {
         RatingDialog.beginSection("Startup");
         ComponentName provider = new ComponentName(this.appContext.getPackageName(), InitializationProvider.class.getName());
         // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be filled.
         Bundle metadata = this.appContext.getPackageManager().getProviderInfo(provider, 128).metaData;
         String startupValue = this.appContext.getString(R.string.androidx_startup);
         if (metadata != null) {
            // One in-progress set is shared by the whole discovery pass, so a cycle through any
            // chain of dependencies is caught.
            HashSet initializing = new HashSet();
            Iterator keys = metadata.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               if (startupValue.equals(metadata.getString(key, null))) {
                  Class initializerType = ComponentInitializer.class;
                  Class component = Class.forName(key);
                  if (initializerType.isAssignableFrom(component)) {
                     this.discoveredInitializers.add(component);
                     this.doInitialize(component, initializing);
                  }
               }
            }
         }
      } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
         throw new BlurTransform(e);
      } finally {
         RatingDialog.endSection();
      }
   }

   public <T> T doInitialize(Class<? extends ComponentInitializer<?>> component, Set<Class<?>> initializing) {
      // This is the same monitor as in getInstance. Java monitors are reentrant, so the recursive
      // dependency calls below do not block themselves.
      synchronized(AppInitializer.lock) {
         boolean tracingEnabled = RatingDialog.isEnabled();
         Object result;
         try {
            if (tracingEnabled) {
               RatingDialog.beginSection(component.getSimpleName());
            }

            // A class still in the in-progress set is being built further up the call chain, for
            // example when A needs B and B needs A.
            if (initializing.contains(component)) {
               String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
               throw new IllegalStateException(message);
            }

            if (!this.initialized.containsKey(component)) {
               initializing.add(component);
               try {
                  ComponentInitializer initializer = (ComponentInitializer)component.getDeclaredConstructor().newInstance();
                  List dependencies = initializer.dependencies();
                  if (!dependencies.isEmpty()) {
                     Iterator iterator = dependencies.iterator();

                     while(iterator.hasNext()) {
                        Class dependency = (Class)iterator.next();
                        if (!this.initialized.containsKey(dependency)) {
                           this.doInitialize(dependency, initializing);
                        }
                     }
                  }

                  // Dependencies were created first, so create can fetch them from initialized.
                  // The class leaves the in-progress set only on success.
                  result = initializer.create(this.appContext);
                  initializing.remove(component);
                  this.initialized.put(component, result);
               } catch (Throwable e) {
                  // A failure in a dependency arrives here already wrapped and is wrapped again at
                  // each enclosing level.
                  throw new BlurTransform(e);
               }
            } else {
               result = this.initialized.get(component);
            }
         } finally {
            RatingDialog.endSection();
         }

         return (T) result;
      }
   }
}
