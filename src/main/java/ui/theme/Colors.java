/*
 * Holds a fixed set of color values as longs, each made by ArgbColor.fromArgb from a literal; the
 * light and dark palette factories read several of them. Two fields are set in their declarations
 * and seven in the static block, which also runs many more fromArgb calls. All of this runs as
 * class initialization, triggered by the first read of any field.
 */
package ui.theme;

import graphics.ArgbColor;

public final class Colors {
    /**
     * The L suffix is needed because these literals exceed Integer.MAX_VALUE. Field initializers
     * and the static block run in textual order, so primary and onPrimary are assigned before any
     * statement in the block.
     */
    public static final long primary = ArgbColor.fromArgb(2583691263L);
    public static final long onPrimary = ArgbColor.fromArgb(4294967295L);
    /**
     * Each blank final must be assigned exactly once in the static block. Because the value comes
     * from a method call rather than a constant expression, reads from other classes are not
     * inlined and instead trigger this class's initialization.
     */
    public static final long secondary;
    public static final long tertiary;
    public static final long tertiaryVariant;
    public static final long surface;
    public static final long surfaceVariant;
    public static final long onSurface;
    public static final long outline;

    // The other palette entries are evaluated here but not kept.
    static {
        // Every call in this block runs once, during class initialization, so the first read of
        // any Colors field pays the cost of the whole block.
        ArgbColor.fromArgb(4294198070L);
        ArgbColor.fromArgb(4294962158L);
        ArgbColor.fromArgb(4294954450L);
        ArgbColor.fromArgb(4293892762L);
        ArgbColor.fromArgb(4293227379L);
        // secondary is the seventh argument LightSchemeFactory passes to LongPreference.palette.
        secondary = ArgbColor.fromArgb(4293874512L);
        ArgbColor.fromArgb(4294198070L);
        ArgbColor.fromArgb(4293212469L);
        ArgbColor.fromArgb(4292030255L);
        ArgbColor.fromArgb(4291176488L);
        ArgbColor.fromArgb(4290190364L);
        ArgbColor.fromArgb(4294937216L);
        ArgbColor.fromArgb(4294922834L);
        ArgbColor.fromArgb(4294907716L);
        ArgbColor.fromArgb(4292149248L);
        ArgbColor.fromArgb(4293467747L);
        ArgbColor.fromArgb(4294763756L);
        ArgbColor.fromArgb(4294491088L);
        ArgbColor.fromArgb(4294217649L);
        ArgbColor.fromArgb(4293943954L);
        ArgbColor.fromArgb(4293673082L);
        ArgbColor.fromArgb(4293467747L);
        ArgbColor.fromArgb(4292352864L);
        ArgbColor.fromArgb(4290910299L);
        ArgbColor.fromArgb(4289533015L);
        ArgbColor.fromArgb(4287106639L);
        ArgbColor.fromArgb(4294934699L);
        ArgbColor.fromArgb(4294918273L);
        ArgbColor.fromArgb(4294246487L);
        ArgbColor.fromArgb(4291105122L);
        // The same literal is passed again at the call assigned to tertiary, and only that later
        // result is stored.
        ArgbColor.fromArgb(4288423856L);
        ArgbColor.fromArgb(4294174197L);
        ArgbColor.fromArgb(4292984551L);
        ArgbColor.fromArgb(4291728344L);
        ArgbColor.fromArgb(4290406600L);
        ArgbColor.fromArgb(4289415100L);
        // tertiary is the first argument of DarkSchemeFactory's paletteWithDefaults call.
        tertiary = ArgbColor.fromArgb(4288423856L);
        ArgbColor.fromArgb(4287505578L);
        // tertiaryVariant is DarkSchemeFactory's second palette argument.
        tertiaryVariant = ArgbColor.fromArgb(4286259106L);
        ArgbColor.fromArgb(4285143962L);
        ArgbColor.fromArgb(4283045004L);
        ArgbColor.fromArgb(4293558524L);
        ArgbColor.fromArgb(4292886779L);
        ArgbColor.fromArgb(4292149497L);
        ArgbColor.fromArgb(4289331455L);
        ArgbColor.fromArgb(4284955319L);
        ArgbColor.fromArgb(4293781494L);
        ArgbColor.fromArgb(4291937513L);
        ArgbColor.fromArgb(4289961435L);
        ArgbColor.fromArgb(4287985101L);
        ArgbColor.fromArgb(4286470082L);
        ArgbColor.fromArgb(4284955319L);
        ArgbColor.fromArgb(4284364209L);
        ArgbColor.fromArgb(4283510184L);
        ArgbColor.fromArgb(4282722208L);
        ArgbColor.fromArgb(4281408402L);
        ArgbColor.fromArgb(4289956095L);
        ArgbColor.fromArgb(4286336511L);
        ArgbColor.fromArgb(4284817407L);
        ArgbColor.fromArgb(4284612842L);
        ArgbColor.fromArgb(4282339765L);
        ArgbColor.fromArgb(4293454582L);
        ArgbColor.fromArgb(4291152617L);
        ArgbColor.fromArgb(4288653530L);
        ArgbColor.fromArgb(4286154443L);
        ArgbColor.fromArgb(4284246976L);
        ArgbColor.fromArgb(4282339765L);
        ArgbColor.fromArgb(4281944491L);
        ArgbColor.fromArgb(4281352095L);
        ArgbColor.fromArgb(4280825235L);
        ArgbColor.fromArgb(4279903102L);
        ArgbColor.fromArgb(4287405823L);
        ArgbColor.fromArgb(4283657726L);
        ArgbColor.fromArgb(4282211070L);
        ArgbColor.fromArgb(4281356286L);
        ArgbColor.fromArgb(4280391411L);
        ArgbColor.fromArgb(4293128957L);
        ArgbColor.fromArgb(4290502395L);
        ArgbColor.fromArgb(4287679225L);
        ArgbColor.fromArgb(4284790262L);
        ArgbColor.fromArgb(4282557941L);
        ArgbColor.fromArgb(4280391411L);
        ArgbColor.fromArgb(4280191205L);
        ArgbColor.fromArgb(4279858898L);
        ArgbColor.fromArgb(4279592384L);
        ArgbColor.fromArgb(4279060385L);
        ArgbColor.fromArgb(4286755327L);
        ArgbColor.fromArgb(4282682111L);
        ArgbColor.fromArgb(4280908287L);
        ArgbColor.fromArgb(4280902399L);
        ArgbColor.fromArgb(4278430196L);
        ArgbColor.fromArgb(4292998654L);
        ArgbColor.fromArgb(4289979900L);
        ArgbColor.fromArgb(4286698746L);
        ArgbColor.fromArgb(4283417591L);
        ArgbColor.fromArgb(4280923894L);
        ArgbColor.fromArgb(4278430196L);
        ArgbColor.fromArgb(4278426597L);
        ArgbColor.fromArgb(4278356177L);
        ArgbColor.fromArgb(4278351805L);
        ArgbColor.fromArgb(4278278043L);
        ArgbColor.fromArgb(4286634239L);
        ArgbColor.fromArgb(4282434815L);
        ArgbColor.fromArgb(4278235391L);
        ArgbColor.fromArgb(4278227434L);
        ArgbColor.fromArgb(4278238420L);
        ArgbColor.fromArgb(4292933626L);
        ArgbColor.fromArgb(4289915890L);
        ArgbColor.fromArgb(4286635754L);
        ArgbColor.fromArgb(4283289825L);
        ArgbColor.fromArgb(4280731354L);
        ArgbColor.fromArgb(4278238420L);
        ArgbColor.fromArgb(4278234305L);
        ArgbColor.fromArgb(4278228903L);
        ArgbColor.fromArgb(4278223759L);
        ArgbColor.fromArgb(4278214756L);
        ArgbColor.fromArgb(4286906367L);
        ArgbColor.fromArgb(4279828479L);
        ArgbColor.fromArgb(4278248959L);
        ArgbColor.fromArgb(4278237396L);
        ArgbColor.fromArgb(4278228616L);
        ArgbColor.fromArgb(4292932337L);
        ArgbColor.fromArgb(4289912795L);
        // surface is read by both factories, and each passes it as its third palette argument.
        surface = ArgbColor.fromArgb(4286630852L);
        ArgbColor.fromArgb(4283283116L);
        ArgbColor.fromArgb(4280723098L);
        ArgbColor.fromArgb(4278228616L);
        ArgbColor.fromArgb(4278225275L);
        // surfaceVariant is LightSchemeFactory's fourth palette argument.
        surfaceVariant = ArgbColor.fromArgb(4278221163L);
        ArgbColor.fromArgb(4278217052L);
        ArgbColor.fromArgb(4278209856L);
        ArgbColor.fromArgb(4289200107L);
        ArgbColor.fromArgb(4284809178L);
        ArgbColor.fromArgb(4280150454L);
        ArgbColor.fromArgb(4278239141L);
        ArgbColor.fromArgb(4283215696L);
        ArgbColor.fromArgb(4293457385L);
        ArgbColor.fromArgb(4291356361L);
        ArgbColor.fromArgb(4289058471L);
        ArgbColor.fromArgb(4286695300L);
        ArgbColor.fromArgb(4284922730L);
        ArgbColor.fromArgb(4283215696L);
        ArgbColor.fromArgb(4282622023L);
        ArgbColor.fromArgb(4281896508L);
        ArgbColor.fromArgb(4281236786L);
        ArgbColor.fromArgb(4279983648L);
        ArgbColor.fromArgb(4290377418L);
        ArgbColor.fromArgb(4285132974L);
        ArgbColor.fromArgb(4278249078L);
        ArgbColor.fromArgb(4278241363L);
        ArgbColor.fromArgb(4287349578L);
        ArgbColor.fromArgb(4294047977L);
        ArgbColor.fromArgb(4292668872L);
        ArgbColor.fromArgb(4291158437L);
        ArgbColor.fromArgb(4289648001L);
        ArgbColor.fromArgb(4288466021L);
        ArgbColor.fromArgb(4287349578L);
        ArgbColor.fromArgb(4286362434L);
        ArgbColor.fromArgb(4285046584L);
        ArgbColor.fromArgb(4283796271L);
        ArgbColor.fromArgb(4281559326L);
        ArgbColor.fromArgb(4291624848L);
        ArgbColor.fromArgb(4289920857L);
        ArgbColor.fromArgb(4285988611L);
        ArgbColor.fromArgb(4284800279L);
        ArgbColor.fromArgb(4291681337L);
        ArgbColor.fromArgb(4294573031L);
        ArgbColor.fromArgb(4293981379L);
        ArgbColor.fromArgb(4293324444L);
        ArgbColor.fromArgb(4292667253L);
        ArgbColor.fromArgb(4292141399L);
        ArgbColor.fromArgb(4291681337L);
        ArgbColor.fromArgb(4290824755L);
        ArgbColor.fromArgb(4289705003L);
        ArgbColor.fromArgb(4288584996L);
        ArgbColor.fromArgb(4286740247L);
        ArgbColor.fromArgb(4294246273L);
        ArgbColor.fromArgb(4293852993L);
        ArgbColor.fromArgb(4291231488L);
        ArgbColor.fromArgb(4289653248L);
        ArgbColor.fromArgb(4294961979L);
        ArgbColor.fromArgb(4294966759L);
        ArgbColor.fromArgb(4294965700L);
        ArgbColor.fromArgb(4294964637L);
        ArgbColor.fromArgb(4294963574L);
        ArgbColor.fromArgb(4294962776L);
        ArgbColor.fromArgb(4294961979L);
        ArgbColor.fromArgb(4294826037L);
        ArgbColor.fromArgb(4294688813L);
        ArgbColor.fromArgb(4294551589L);
        ArgbColor.fromArgb(4294278935L);
        ArgbColor.fromArgb(4294967181L);
        ArgbColor.fromArgb(4294967040L);
        ArgbColor.fromArgb(4294961664L);
        ArgbColor.fromArgb(4294956544L);
        ArgbColor.fromArgb(4294951175L);
        ArgbColor.fromArgb(4294965473L);
        ArgbColor.fromArgb(4294962355L);
        ArgbColor.fromArgb(4294959234L);
        ArgbColor.fromArgb(4294956367L);
        ArgbColor.fromArgb(4294953512L);
        ArgbColor.fromArgb(4294951175L);
        ArgbColor.fromArgb(4294947584L);
        ArgbColor.fromArgb(4294942720L);
        ArgbColor.fromArgb(4294938368L);
        ArgbColor.fromArgb(4294930176L);
        ArgbColor.fromArgb(4294960511L);
        ArgbColor.fromArgb(4294956864L);
        ArgbColor.fromArgb(4294951936L);
        ArgbColor.fromArgb(4294945536L);
        ArgbColor.fromArgb(4294940672L);
        ArgbColor.fromArgb(4294964192L);
        ArgbColor.fromArgb(4294959282L);
        ArgbColor.fromArgb(4294954112L);
        ArgbColor.fromArgb(4294948685L);
        ArgbColor.fromArgb(4294944550L);
        ArgbColor.fromArgb(4294940672L);
        ArgbColor.fromArgb(4294675456L);
        ArgbColor.fromArgb(4294278144L);
        ArgbColor.fromArgb(4293880832L);
        ArgbColor.fromArgb(4293284096L);
        ArgbColor.fromArgb(4294955392L);
        ArgbColor.fromArgb(4294945600L);
        ArgbColor.fromArgb(4294938880L);
        ArgbColor.fromArgb(4294929664L);
        ArgbColor.fromArgb(4294924066L);
        ArgbColor.fromArgb(4294699495L);
        ArgbColor.fromArgb(4294954172L);
        ArgbColor.fromArgb(4294945681L);
        ArgbColor.fromArgb(4294937189L);
        ArgbColor.fromArgb(4294930499L);
        ArgbColor.fromArgb(4294924066L);
        ArgbColor.fromArgb(4294201630L);
        ArgbColor.fromArgb(4293282329L);
        ArgbColor.fromArgb(4292363029L);
        ArgbColor.fromArgb(4290721292L);
        ArgbColor.fromArgb(4294942336L);
        ArgbColor.fromArgb(4294929984L);
        ArgbColor.fromArgb(4294917376L);
        ArgbColor.fromArgb(4292684800L);
        ArgbColor.fromArgb(4286141768L);
        ArgbColor.fromArgb(4293913577L);
        ArgbColor.fromArgb(4292332744L);
        ArgbColor.fromArgb(4290554532L);
        ArgbColor.fromArgb(4288776319L);
        ArgbColor.fromArgb(4287458915L);
        ArgbColor.fromArgb(4286141768L);
        ArgbColor.fromArgb(4285353025L);
        ArgbColor.fromArgb(4284301367L);
        ArgbColor.fromArgb(4283315246L);
        ArgbColor.fromArgb(4282263331L);
        ArgbColor.fromArgb(4288585374L);
        ArgbColor.fromArgb(4294638330L);
        ArgbColor.fromArgb(4294309365L);
        ArgbColor.fromArgb(4293848814L);
        ArgbColor.fromArgb(4292927712L);
        ArgbColor.fromArgb(4290624957L);
        ArgbColor.fromArgb(4288585374L);
        ArgbColor.fromArgb(4285887861L);
        ArgbColor.fromArgb(4284572001L);
        // onSurface and outline are assigned by consecutive calls, but LightSchemeFactory passes
        // them in the opposite order: outline fifth and onSurface sixth.
        onSurface = ArgbColor.fromArgb(4282532418L);
        outline = ArgbColor.fromArgb(4280361249L);
        // The calls after the last field assignment still run as part of class initialization, so
        // they add to the cost of the first field read.
        ArgbColor.fromArgb(4284513675L);
        ArgbColor.fromArgb(4293718001L);
        ArgbColor.fromArgb(4291811548L);
        ArgbColor.fromArgb(4289773253L);
        ArgbColor.fromArgb(4287669422L);
        ArgbColor.fromArgb(4286091420L);
        ArgbColor.fromArgb(4284513675L);
        ArgbColor.fromArgb(4283723386L);
        ArgbColor.fromArgb(4282735204L);
        ArgbColor.fromArgb(4281812815L);
        ArgbColor.fromArgb(4280693304L);
    }
}
