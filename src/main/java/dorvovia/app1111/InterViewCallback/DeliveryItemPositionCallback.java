/*
 * Three callbacks that each report only a list position, so the implementer must look up the item.
 */
package dorvovia.app1111.InterViewCallback;

public interface DeliveryItemPositionCallback{
    /*
    單獨職缺傳遞道詳細類,參數包含當前位置
     */
    void resumePositionCallback(int position);

    void mailPositionCallback(int position);

    void editResumeCallback(int position);
}
