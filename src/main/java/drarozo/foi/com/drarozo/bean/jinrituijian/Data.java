/*
 * Pairs a Parameter holding paging values with a list of Result items; both getters return null
 * when unset, unlike the String getters in Result.
 */
package drarozo.foi.com.drarozo.bean.jinrituijian;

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
