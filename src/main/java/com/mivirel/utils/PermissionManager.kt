/*
 * An empty class with no members, state or behavior.
 */
package com.mivirel.utils

class PermissionManager
