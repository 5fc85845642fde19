/*
 * Adapts the platform AccessibilityNodeProvider to methods that work on
 * AccessibilityNodeInfoCompat. The no-argument constructor builds a bridge whose platform
 * callbacks call this object's createNodeInfo, findFocusInfo and performAction2, and on API 26 and
 * later addExtraData too; subclasses override those to expose virtual views. The base methods
 * return null or false or do nothing, so an instance that is not extended reports no nodes. The
 * other constructor stores the given provider with no bridge.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderCompat {
   public final AccessibilityNodeProvider provider;

   public NodeProviderCompat() {
      // API 26 and later also forward extra data requests
      this.provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new NodeProviderCompat.NodeProviderApi26(this) : new NodeProviderCompat.NodeProviderBridge(this);
   }

   /**
    * Reached only through the API 26 bridge, which wraps the platform node before calling here.
    */
   public void addExtraData(int virtualViewId, AccessibilityNodeInfoCompat info, String extraDataKey, Bundle arguments) {
   }

   /**
    * A null result here makes the bridge hand null to the platform.
    */
   public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
      return null;
   }

   public AccessibilityNodeInfoCompat findFocusInfo(int focus) {
      return null;
   }

   public boolean performAction2(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   public NodeProviderCompat(AccessibilityNodeProvider provider) {
      this.provider = provider;
   }

   public static final class NodeProviderApi26 extends NodeProviderCompat.NodeProviderBridge {
      public NodeProviderApi26(NodeProviderCompat compat) {
         super(compat);
      }

      @Override
      public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
         AccessibilityNodeInfoCompat infoCompat = new AccessibilityNodeInfoCompat(info);
         this.compat.addExtraData(virtualViewId, infoCompat, extraDataKey, arguments);
      }
   }

   public static class NodeProviderBridge extends AccessibilityNodeProvider {
      /**
       * The wrapper this bridge forwards to; when built by the no-argument constructor, its
       * provider field points back at this bridge.
       */
      public final NodeProviderCompat compat;

      public NodeProviderBridge(NodeProviderCompat compat) {
         this.compat = compat;
      }

      @Override
      public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
         AccessibilityNodeInfoCompat infoCompat = this.compat.createNodeInfo(virtualViewId);
         // unwrap gives the platform node inside the wrapper; a null result passes through as
         // null.
         return infoCompat == null ? null : infoCompat.unwrap();
      }

      @Override
      public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
         // Only null-checks the wrapper; text search is not forwarded and yields null.
         this.compat.getClass();
         return null;
      }

      @Override
      public final AccessibilityNodeInfo findFocus(int focus) {
         AccessibilityNodeInfoCompat infoCompat = this.compat.findFocusInfo(focus);
         return infoCompat == null ? null : infoCompat.unwrap();
      }

      @Override
      public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
         return this.compat.performAction2(virtualViewId, action, arguments);
      }
   }
}
