package wxzd.com.maincostume;

/**
 * DataBinding 触发 生成 databinding 父类。
 */
public class DataBindingTriggerClass {
}
