// Stand-in for the afinal HTTP library (net.tsz.afinal.http.AjaxParams): request parameters (the app sends none).
package net.tsz.afinal.http;

public class AjaxParams
{
}
