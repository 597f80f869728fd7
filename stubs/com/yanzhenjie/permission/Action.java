// Stand-in for AndPermission's Action: the callback given the permissions a request was answered for.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
