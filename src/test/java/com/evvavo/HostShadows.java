/*
 * Robolectric shadow classes that let TabUI run on the framework's real tab host. The three empty
 * shadows take the place of Robolectric's own shadows for those classes, so the Android code
 * itself runs. The sandbox shadow answers a check that LocalActivityManager reaches and
 * Robolectric cannot serve.
 */
package com.evvavo;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabUI run on the real TabHost: Robolectric's own TabActivity and TabHost shadows hand out a detached fake
 * tab host that never starts tab contents.
 */
public class HostShadows {
	/** No implementations: TabActivity's own code runs. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** No implementations: TabHost's own code runs. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** No implementations: TabSpec's own code runs. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Robolectric's ActivityThread has no system context for this check, which LocalActivityManager reaches. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxActivityAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so every tab Intent is handled as an ordinary activity Intent.
			return false;
		}
	}
}
