// Stand-in for the host program's asset manager, which the host hands to a module's install,
// publish and update calls. The module calls none of its members.
package com.almenix.nfc.api;

public class DAssetManager {
}
