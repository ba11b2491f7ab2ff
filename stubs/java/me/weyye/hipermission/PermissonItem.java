// Stand-in for HiPermission's PermissonItem (me.weyye.hipermission): a permission to ask for. The
// name and icon are for HiPermission's explanation dialog; this stand-in asks through the system
// dialog alone, so only the permission is kept.
package me.weyye.hipermission;

public class PermissonItem {

    final String permission;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
