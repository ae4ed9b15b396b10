package com.lorderel.interaction;

/**
 * Row of the résumé option list: a parent résumé or one of its child steps.
 */
public interface IResumeOption {
    boolean IsParentItem();
}
