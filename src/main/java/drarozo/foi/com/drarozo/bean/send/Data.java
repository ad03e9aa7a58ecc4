/*
 * Holds one page of delivery orders: a Parameter with the paging values and a list of send Result
 * orders, exposed through plain getters and setters.
 */
package drarozo.foi.com.drarozo.bean.send;

import java.util.List;

/*
参数
 */
public class Data {
    private Parameter parameter;

    private List<Result> result;

    /**
     * Returns the stored list reference, null until setresult is called.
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
