/*
 * Builds the navigation action with id action_chat_to_image_chat, carrying one image URL. The
 * factory method wraps the string in ActionChatToImageChat, which keeps it in a raw HashMap under
 * the key urlImage and turns it into a Bundle in getArguments; the action id comes from the
 * resources class R. Null URLs are rejected with IllegalArgumentException both at construction and
 * in the setter, so a fresh action always holds a non-null URL.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.obmetra.idabonent.R;

public class ChatFragmentDirections {

    @NonNull
    public static ActionChatToImageChat actionChatToImageChat(@NonNull String url_image) {
        return new ActionChatToImageChat(url_image);
    }

    public static class ActionChatToImageChat implements NavDirections {

        public final HashMap arguments = new HashMap();

        public ActionChatToImageChat(@NonNull String url_image) {
            // The @NonNull annotation is not enforced at run time, hence the explicit check and
            // exception.
            if (url_image == null) {
                throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("urlImage", url_image);
        }

        @NonNull
        public ActionChatToImageChat setUrlImage(@NonNull String url_image) {
            if (url_image == null) {
                throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("urlImage", url_image);
            return this;
        }


        @NonNull
        @SuppressWarnings("unused")
        public String getUrlImage() {
            return (String) arguments.get("urlImage");
        }


        @Override
        @SuppressWarnings("unused")
        public int getActionId() {
            return R.id.action_chat_to_image_chat;
        }

        @Override
        @NonNull
        @SuppressWarnings("unused")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // After construction the key is present unless removed through the public map; the
            // check keeps a missing entry from being written into the bundle as null.
            if (arguments.containsKey("urlImage")) {
                String urlImage = (String) arguments.get("urlImage");
                __result.putString("urlImage", urlImage);
            }
            return __result;
        }

        @SuppressWarnings("EqualsWithItself")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChatToImageChat that = (ActionChatToImageChat) object;
            // Two actions match only if both hold the key, their URLs are equal by String.equals,
            // and their action ids agree.
            if (arguments.containsKey("urlImage") != that.arguments.containsKey("urlImage")) {
                return false;
            }
            if (getUrlImage() != null ? !getUrlImage().equals(that.getUrlImage()) : that.getUrlImage() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For URL u the result is 31*(31*1 + u.hashCode()) + action id, with ordinary int
            // wraparound on overflow.
            result = 31 * result + (getUrlImage() != null ? getUrlImage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionChatToImageChat(actionId=" + getActionId() + "){"
                    + "urlImage=" + getUrlImage()
                    + "}";
        }
    }

}
