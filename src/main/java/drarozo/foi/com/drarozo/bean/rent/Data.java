/*
 * Holds one page of rental listings: a Parameter carrying the paging values and a list of Result
 * entries, each kept in a plain field with a getter and setter.
 */
package drarozo.foi.com.drarozo.bean.rent;

import java.util.List;

/*
参数对象
 */
public class Data {
    private Parameter parameter;

    private List<Result> result;

    /**
     * Returns the stored list reference itself, so it is null until setresult is called and any
     * change the caller makes to it shows up here.
     */
    public List<Result> getresult() {
        return result;
    }

    public void setresult(List<Result> result) {
        this.result = result;
    }

    public Parameter getparameter() {
        return parameter;
    }

    public void setparameter(Parameter parameter) {
        this.parameter = parameter;
    }
}
