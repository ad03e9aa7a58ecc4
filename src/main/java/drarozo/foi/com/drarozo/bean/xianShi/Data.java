/*
 * Wraps one paged response: a Parameter with the paging values and a list of Result items. Both
 * getters return the fields as stored, so either may be null.
 */
package drarozo.foi.com.drarozo.bean.xianShi;

import java.util.List;

public class Data {

    private Parameter parameter;
    private List<Result> result;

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
