/*
 * An empty class annotated to suppress the Android Lint MissingPermission check.
 */
package app.permission

import android.annotation.SuppressLint

@SuppressLint("MissingPermission")
class PermissionSuppressions
