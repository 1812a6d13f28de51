// Stand-in for AndroidPicker's entities (not served): a county.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
