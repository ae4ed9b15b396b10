/*
 * Models one selectable option identified by a numeric code, with selection and all-item flags.
 * Its hierarchy level comes from the code's trailing zeros and is worked out lazily. getLayer and
 * isSameParent both rely on the code, so the code must be set before either is called.
 */
package dorvovia.app1111.Data;

public class OptionData {
    private Long code;
    private String name;
    /**
     * -1 means the level is not yet known; getLayer then computes it and caches it here.
     */
    private Integer layer = -1;
    private boolean isSelected = false;


    private boolean isAllItem = false;

    public OptionData(Long code, String name,Integer layer) {
        this.code = code;
        this.name = name;
        this.layer = layer;
    }

    public OptionData() {
        this(0L, "");
    }

    public OptionData(int code, String name) {
        this(Long.valueOf(code),name);
    }

    public OptionData(Long code, String name) {
        this(code, name, -1);
    }

    public Long getCode() {
        return code;
    }
    public void setCode(Long code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Integer getLayer() {
        // Code 120000 gives layer 1, 120300 gives 2 and 120301 gives 3; the result is stored, so
        // changing the code later does not update the layer.
        if(layer == -1){
            if( this.getCode() % 10000 == 0 ){
                layer = 1;
            }
            else if( this.getCode() % 100 == 0 ){
                layer = 2;
            }
            else{
                layer = 3;
            }
        }
        return layer;
    }
    public void setLayer(Integer layer) {
        this.layer = layer;
    }
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    /**
     * Layer-1 options compare codes divided by 10000, all others divide by 100; for example,
     * 120301 and 120399 both give 1203 and match.
     */
    public boolean isSameParent(OptionData data){
        if( this.getLayer() == 1){
            return (this.getCode() / 10000 == data.getCode() / 10000);
        }else{
            return (this.getCode() / 100 == data.getCode() / 100);
        }
    }

    public boolean isAllItem() {
        return isAllItem;
    }

    public void setAllItem(boolean allItem) {
        isAllItem = allItem;
    }
    //layer,Code,Name,isSelected
    public String toString() {
        return   "{"+this.getLayer()+","+this.getCode() + "," + this.getName() +","+this.isSelected() +"}" ;
    }
}
