/*
 * Declares an empty ToBeHandleFragment class with no members.
 */
package wxzd.com.maincostume.views.fragment

class ToBeHandleFragment
