/*
 * Holds the required string argument urlImage and converts it between Bundle, SavedStateHandle and
 * its own raw HashMap. There is no default: both read paths throw IllegalArgumentException when
 * the key is missing or maps to null, so every instance built from them holds a non-null URL. The
 * empty and map constructors skip those checks, leaving getUrlImage to return null when the key is
 * absent. The Builder either copies an existing instance or starts from a required URL, and build
 * copies its map into a new instance.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChatPreviewImageFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public ChatPreviewImageFragmentArgs() {
  }

  public ChatPreviewImageFragmentArgs(HashMap map) {
    arguments.putAll(map);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static ChatPreviewImageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChatPreviewImageFragmentArgs __result = new ChatPreviewImageFragmentArgs();
    // The loader is set before containsKey, which can unparcel the bundle.
    bundle.setClassLoader(ChatPreviewImageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("urlImage")) {
      String urlImage;
      urlImage = bundle.getString("urlImage");
      // A key present with a null value is rejected too, so a sender that called putString with
      // null fails here rather than at first use.
      if (urlImage == null) {
        throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("urlImage", urlImage);
    } else {
      // With no fallback value, a bundle lacking urlImage stops argument parsing at this point.
      throw new IllegalArgumentException("Required argument \"urlImage\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static ChatPreviewImageFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChatPreviewImageFragmentArgs __result = new ChatPreviewImageFragmentArgs();
    if (savedStateHandle.contains("urlImage")) {
      String urlImage;
      // contains has already passed, so null here can only mean the key was stored with a null
      // value.
      urlImage = savedStateHandle.get("urlImage");
      if (urlImage == null) {
        throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("urlImage", urlImage);
    } else {
      throw new IllegalArgumentException("Required argument \"urlImage\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getUrlImage() {
    // Returns null, despite @NonNull, only when the map lacks the key, as after the empty
    // constructor or a map without it.
    return (String) arguments.get("urlImage");
  }

  @SuppressWarnings("unused")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the key is absent the result is an empty bundle, which fromBundle would reject; a round
    // trip succeeds only for instances that hold a URL.
    if (arguments.containsKey("urlImage")) {
      String urlImage = (String) arguments.get("urlImage");
      __result.putString("urlImage", urlImage);
    }
    return __result;
  }

  @SuppressWarnings("unused")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("urlImage")) {
      String urlImage = (String) arguments.get("urlImage");
      __result.set("urlImage", urlImage);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChatPreviewImageFragmentArgs that = (ChatPreviewImageFragmentArgs) object;
    // Presence is compared before value, so an instance without the key never equals one holding
    // any URL.
    if (arguments.containsKey("urlImage") != that.arguments.containsKey("urlImage")) {
      return false;
    }
    if (getUrlImage() != null ? !getUrlImage().equals(that.getUrlImage()) : that.getUrlImage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A missing or null URL contributes 0, giving 31*1+0 = 31; otherwise the hash is 31 plus the
    // string's hash code.
    result = 31 * result + (getUrlImage() != null ? getUrlImage().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unused")
  @Override
  public String toString() {
    return "ChatPreviewImageFragmentArgs{"
        + "urlImage=" + getUrlImage()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull ChatPreviewImageFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String urlImage) {
      if (urlImage == null) {
        throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("urlImage", urlImage);
    }

    @NonNull
    public ChatPreviewImageFragmentArgs build() {
      ChatPreviewImageFragmentArgs result = new ChatPreviewImageFragmentArgs();
      // Copies entries into a new instance so this Builder can keep being edited without affecting
      // results already built.
      result.arguments.putAll(arguments);
      return result;
    }

    @NonNull
    public ChatPreviewImageFragmentArgs.Builder setUrlImage(@NonNull String urlImage) {
      if (urlImage == null) {
        throw new IllegalArgumentException("Argument \"urlImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("urlImage", urlImage);
      return this;
    }

    @NonNull
    public String getUrlImage() {
      // Returns null only if this Builder was copied from an instance lacking the key.
      return (String) arguments.get("urlImage");
    }
  }
}
