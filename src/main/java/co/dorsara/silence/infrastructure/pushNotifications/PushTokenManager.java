/*
 * Singleton wrapper over FirebaseInstanceId. One method fetches a token for the sender id held in
 * app resources with the "FCM" scope, and the other deletes the instance id.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import eco.silence.my.R;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PushTokenManager {

    private PushTokenManager() {
    }

    @NotNull
    public final String fetchToken(@NotNull Context context) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        String token = FirebaseInstanceId.getInstance().getToken(context.getString(R.string.firebase_sender_id), "FCM");
        // Throws if the SDK returns null, so the @NotNull return contract holds for callers.
        Intrinsics.checkNotNullExpressionValue(token, "FirebaseInstanceId.getIn…rebase_sender_id), \"FCM\")");
        return token;
    }

    public final void deleteInstanceId() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException, is rethrown unchanged even though
            // the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable propagates. The
        // RuntimeException return type only lets a caller write throw; the method never returns.
        throw (T) thrown;
    }

    public static final PushTokenManager INSTANCE = new PushTokenManager();
}
