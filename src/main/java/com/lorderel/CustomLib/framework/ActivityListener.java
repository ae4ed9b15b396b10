package com.lorderel.CustomLib.framework;

public class ActivityListener {
    /**
     * Fragments implement this; returning false blocks the back key.
     */
    public interface onBackPressedListener{
         /**
         * <p>Back Key 事件在 Fragment 層的處理<br>
         * <hr>
         *     使用方式為在Fragment 實作此 Method<br>
         * */
         public boolean onFragmentBackPressed();
    }


}
