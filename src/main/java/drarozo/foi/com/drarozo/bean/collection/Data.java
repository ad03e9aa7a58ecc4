/*
 * Pairs a list of collection Result items with a Parameter holding paging values. Both start null,
 * and the getters return them unchanged.
 */
package drarozo.foi.com.drarozo.bean.collection;

import java.util.List;

public class Data {

    private List<Result> result;

    private Parameter parameter;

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
