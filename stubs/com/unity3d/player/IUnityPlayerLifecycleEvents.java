// Stand-in for Unity's player callbacks; the Unity engine isn't part of this build.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
