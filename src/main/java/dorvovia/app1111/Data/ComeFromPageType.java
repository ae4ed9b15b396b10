/*
 * Holds a string tag that names the guide page as a screen origin.
 */
package dorvovia.app1111.Data;

public class ComeFromPageType
{
    public static final String GUIDE = "GuidePage";
    public ComeFromPageType() { }
}
