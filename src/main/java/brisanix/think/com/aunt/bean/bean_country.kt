/*
 * Holds one country record with id, countrycode and country as Strings behind getters and setters;
 * unset fields read as empty strings.
 */
package brisanix.think.com.aunt.bean

class bean_country :baseBean(){
    /**
     * id is a String, so matching it against a numeric id needs a conversion.
     */
    private var id:String=""
    private var countrycode:String=""
    private var country:String=""

    fun getId():String{return id}
    fun setId(id: String){this.id=id}

    fun getCountrycode():String{return countrycode}
    fun setCountrycode(countrycode: String){this.countrycode=countrycode}

    fun getCountry():String{return country}
    fun setCountry(country: String){this.country=country}
}
